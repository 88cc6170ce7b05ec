/*
 * Checked exception that carries an integer error code and a message for one failed request. Both
 * values live in their own fields and are not passed to Exception, so getMessage() returns null.
 */
package app.network;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;//实现序列化接口，用于分解和还原
    private int errCode;
    private String errMsg;

    public ApiException(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
