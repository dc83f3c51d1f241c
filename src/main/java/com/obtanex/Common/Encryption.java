/*
 * String helpers for display. Three mask all but a visible part of an identifier with '*'. Six
 * reformat date text from one SimpleDateFormat pattern into another. One static method decodes
 * Base64 into UTF-8 text. The date helpers never throw: blank, null or unparsable input comes back
 * as it was passed. Formatting uses the device's default locale and time zone.
 */
package com.obtanex.Common;

import java.text.SimpleDateFormat;

public class Encryption {

    /**
     * Stars every character except the last four. For example, "12345678" becomes "****5678";
     * input of four characters or fewer is returned unchanged.
     */
    public String aadhar(String beforeAdhar) {
        StringBuilder mobile = new StringBuilder(beforeAdhar);
        for (int i = 0; i < mobile.length() - 4; i++) {
            mobile.setCharAt(i, '*');
        }
        return mobile.toString();

    }

    /**
     * Same rule as aadhar: "9876543210" becomes "******3210".
     */
    public String mobile(String beforemob) {
        StringBuilder mobile = new StringBuilder(beforemob);
        for (int i = 0; i < mobile.length() - 4; i++) {
            mobile.setCharAt(i, '*');
        }
        return mobile.toString();

    }



    /**
     * Keeps the first two and last four characters. For example, "ABCDE1234F" (length 10) has
     * indices 2 to 5 starred and becomes "AB****234F". Inputs of six characters or fewer are
     * unchanged.
     */
    public String Pan(String panN) {
        StringBuilder strPan = new StringBuilder(panN);
        for (int i = 2; i < strPan.length() - 4; i++) {
            strPan.setCharAt(i, '*');

        }
        return strPan.toString();
    }


    public String Email(String mail) {
        StringBuilder strEmail = new StringBuilder(mail);

        for (int i = 2; i < strEmail.length(); i++) {
            if (strEmail.charAt(i) == '@') {
                break;
            } else {
                strEmail.setCharAt(i, '*');
            }
        }
        return strEmail.toString();
    }


    /**
     * Converts server text such as yyyy-MM-ddTHH:mm:ss to dd-MMM-yyyy. The month abbreviation
     * follows the default locale. parse reads from the start of the text and ignores any trailing
     * characters, so fractional seconds after the seconds field do not stop it.
     */
    public String NDate(String dateFrmServer) {
        try {
            if (!dateFrmServer.trim().equals("")) {
                String _date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                java.util.Date date_object = sdf.parse(dateFrmServer.trim());
                sdf = new SimpleDateFormat("dd-MMM-yyyy");
                _date = sdf.format(date_object);
                return _date;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return dateFrmServer;
    }

    /**
     * hh with a gives a 12-hour clock with an AM/PM marker, so the hour 13 is shown as 01 with PM.
     */
    public String DateTime(String dateTime) {
        try {
            if (!dateTime.trim().equals("")) {
                String _date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                java.util.Date d = sdf.parse(dateTime.trim());
                sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                _date = sdf.format(d);
                return _date;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return dateTime;
    }

    /**
     * Keeps only the day, month and year, dropping the time part.
     */
    public String Date(String Date) {
        try {
            if (!Date.trim().equals("")) {
                String _date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                java.util.Date d = sdf.parse(Date.trim());
                sdf = new SimpleDateFormat("dd/MM/yyyy");
                _date = sdf.format(d);
                return _date;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return Date;
    }
    /**
     * Reformats dd/MM/yyyy into dd-MMM-yyyy. Input in the server's T-separated form fails to parse
     * and is returned unchanged.
     */
    public String MDate(String oldFormat ) {
        try {
            if (!oldFormat.trim().equals("")) {
                String _date;
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                java.util.Date d = sdf.parse(oldFormat.trim());
                sdf = new SimpleDateFormat("dd-MMM-yyyy");
                _date = sdf.format(d);
                return _date;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return oldFormat;
    }
    /**
     * Both patterns come from the caller. An invalid pattern throws IllegalArgumentException,
     * which is caught, so the input is returned.
     */
    public String RekycBankDate(String oldFormat,String oldform,String newFormat ) {
        try {
            if (!oldFormat.trim().equals("")) {
                String _date;
                SimpleDateFormat sdf = new SimpleDateFormat(oldform);
                java.util.Date d = sdf.parse(oldFormat.trim());
                sdf = new SimpleDateFormat(newFormat);
                _date = sdf.format(d);
                return _date;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return oldFormat;
    }
    /**
     * Same body as RekycBankDate.
     */
    public String FormatDate(String oldFormat,String oldform,String newFormat ) {
        try {
            if (!oldFormat.trim().equals("")) {
                String _date;
                SimpleDateFormat sdf = new SimpleDateFormat(oldform);
                java.util.Date d = sdf.parse(oldFormat.trim());
                sdf = new SimpleDateFormat(newFormat);
                _date = sdf.format(d);
                return _date;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return oldFormat;
    }


    /** The KYC gateway's download reply: Base64 of the JSON text. */
    public static String decodeData(String data) {
        // The input is trimmed before decoding. Malformed Base64 makes android.util.Base64.decode
        // throw IllegalArgumentException, which this method does not catch, and null input throws
        // as well.
        return new String(android.util.Base64.decode(data.trim(), android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
    }
}
