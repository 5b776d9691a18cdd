package gov.torrono.android.fragement;

/**
 * Birth certificate correction procedure tab: the entries of the birth section.
 */
public class cGDID_CorrectionBCFragment extends cGDID_BirthCertificateFragement {
}
