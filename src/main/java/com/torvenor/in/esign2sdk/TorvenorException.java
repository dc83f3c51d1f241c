/*
 * Checked exception whose message comes from a TorvenorSdkErrorCode: either its text alone, or its
 * text, a colon and extra info. For example, INVALID_INPUT with "Invalid value for Torvenor
 * environment" gives "Invalid Input: Invalid value for Torvenor environment". The constructors
 * that take a cause pass only the cause to Exception.
 */
package com.torvenor.in.esign2sdk;

/**
 * Each constructor takes an error code. The numeric code and its message are kept on
 * TorvenorSdkErrorCode.
 */
public final class TorvenorException extends Exception{

    /**
     * Enum for SDK error codes and error messages.
     */
    public enum TorvenorSdkErrorCode {

        /**
         * Numeric codes run from 1001 to 1004 and are read through getErrorCode. The exception's
         * own message uses only the text.
         */
        INVALID_INPUT(1001, "Invalid Input"),
        INIT_NOT_CALLED(1002, "Init not called yet."),
        TORVENOR_INTERNAL_ERROR(1003, "Torvenor internal error"),
        UNAUTHORIZED_ACCESS(1004, "Unauthorized access.");

        private String message;
        private int errorCode;

        TorvenorSdkErrorCode(int errorCode, String message) {
            this.message = message;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

    }

    public TorvenorException(TorvenorSdkErrorCode errorCode) {
        super(errorCode.getMessage());
    }

    public TorvenorException(TorvenorSdkErrorCode errorCode, String additionalErrorInfo) {
        super(errorCode.getMessage() + ": " + additionalErrorInfo);
    }

    public TorvenorException(TorvenorSdkErrorCode errorCode, Throwable cause) {
        super(cause);
        String msg = errorCode.getMessage();
    }

    public TorvenorException(TorvenorSdkErrorCode errorCode, Throwable cause, String additionalErrorInfo) {
        super(cause);
    }

}
