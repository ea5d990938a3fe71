// Stand-in for the native proxy core's (libcore) AuthListener callback interface.
package libcore;

public interface AuthListener {
    void onSuccess(String username, String password, String ip, String port);

    void onFail(String s);
}
