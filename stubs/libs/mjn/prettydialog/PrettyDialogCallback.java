// Stand-in for the PrettyDialog library's libs.mjn.prettydialog.PrettyDialogCallback (not served from Maven here).
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
