package gov.torrono.android.fragement;

/**
 * Death certificate correction procedure tab: the entries of the death section.
 */
public class cGDID_CorrectionDCFragment extends cGDID_DeathCertificateFragement {
}
