package gov.torrono.android.fragement;

/**
 * Wedding certificate correction procedure tab: the entries of the wedding section.
 */
public class cGDID_CorrectionWCFragment extends cGDID_WeddingCertificateFragment {
}
