/*
 * An exception carrying a TorvenorKYCErrorCode (a numeric code plus default text) and a public
 * message field that is separate from Throwable's own message. Constructors that take an error
 * code never pass text to super. As a result, getMessage() gives the cause's toString or null, and
 * the code's text lives only in the message field.
 */
package in.torvenor.sdk.kyc;

import androidx.annotation.Nullable;

public final class TorvenorException extends Exception {

    public String message;
    public TorvenorKYCErrorCode errorCode;


    public TorvenorException(TorvenorKYCErrorCode errorCode, Throwable e) {
        super(e);
        this.errorCode = errorCode;
        this.message = errorCode.getMessage();
    }

    public TorvenorException(TorvenorKYCErrorCode errorCode, Throwable e, String message) {
        super(e);
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * The only constructor that sets Throwable's message; errorCode and the message field stay
     * null here.
     */
    public TorvenorException(@Nullable String message) {
        super(message);
    }

    public TorvenorException(TorvenorKYCErrorCode errorCode) {
        this.errorCode = errorCode;
        this.message = errorCode.getMessage();
    }

    public TorvenorException(TorvenorKYCErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public enum TorvenorKYCErrorCode {
        INVALID_INPUT(1001, "Invalid Input"),
        INIT_NOT_CALLED(1002, "Init not called yet."),
        TORVENOR_INTERNAL_ERROR(1003, "Torvenor internal error"),
        UNAUTHORIZED_ACCESS(1004, "Unauthorized access."),
        TORVENOR_PERMISSIONS_REQUIRED(1008,"Permissions required to proceed"),
        TORVENOR_TASK_INVALID_INPUT(1006,"Task list should not empty");

        /**
         * The numeric code is set per constant and is unrelated to ordinal(), so
         * TORVENOR_TASK_INVALID_INPUT is 1006 though declared last.
         */
        TorvenorKYCErrorCode(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            message = errorMessage;
        }

        private int errorCode;
        private String message;

        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
