package tr.gov.dalrolix.itsmobil.ui.common.base;

/**
 * What every screen offers its presenter: the progress dialog and the two error dialogs.
 */
public interface IView {
    void showProgressDialog();

    void hideProgressDialog();

    void showRequestErrorDialog();

    void showDatamatrixErrorDialog();
}
