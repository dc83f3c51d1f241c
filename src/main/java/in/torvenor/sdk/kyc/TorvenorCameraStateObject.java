/*
 * Turns a JSON string describing one camera step into a read-only set of values. The constructor
 * parses the string once, copying known keys into fields, and the getters only return those
 * fields. Absent keys keep their defaults, and any parse failure is swallowed, so a caller always
 * gets an object even from bad input. Callers must therefore treat the "Not available" text, null
 * messages and the default video length as meaning "not supplied".
 */
package in.torvenor.sdk.kyc;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TorvenorCameraStateObject {

    /**
     * Text fields start as "Not available", so their getters return that text instead of null when
     * the key is absent.
     */
    private String type = "Not available";
    private String title = "Not available";
    private String description = "Not available";
    private String otp = "Not available";
    private String callback = "Not available";
    private String method = "Not available";
    private String type_instruction = "Not available";
    private String type_instruction_description = "Not available";
    /**
     * Stays 10 when video_length is absent, or when parsing stopped before reaching it.
     */
    private int video_length = 10;
    /**
     * Unlike the fields above, imageUploadMode and the four message fields have no default and
     * stay null when their keys are missing.
     */
    private String imageUploadMode;
    private ArrayList<String> userInstructionList = new ArrayList<>();
    private String otpTextMessage;
    private String otpAudioMessage;
    private String preFaceDetectMessageOne;
    private String preFaceDetectMessageTwo;


    /**
     * Keys are read in order, and the first exception jumps to the empty catch. Fields parsed
     * earlier keep their values and all later ones keep defaults. For
     * {"type":"X","video_length":"abc","method":"M"}, getInt fails on "abc", leaving type X but
     * method "Not available".
     */
    public TorvenorCameraStateObject(String jsonObject) {


        try {

            JSONObject object = new JSONObject(jsonObject);
            if (object.has("type")) {
                type = object.getString("type");
            }
            if (object.has("title")) {
                title = object.getString("title");

            }
            if (object.has("description")) {
                description = object.getString("description");

            }
            if (object.has("otp")) {
                otp = object.getString("otp");
            }
            if (object.has("callback")) {
                callback = object.getString("callback");
            }
            if (object.has("video_length")) {
                video_length = object.getInt("video_length");
            }
            if (object.has("method")) {
                method = object.getString("method");

            }
            if (object.has("image_upload_mode")) {
                imageUploadMode = object.getString("image_upload_mode");

            }
            if (object.has("sub_actions")) {
                JSONArray jsonArray = object.getJSONArray("sub_actions");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // The type match is case-insensitive. An entry without a type key throws and
                    // aborts the rest of the parse, including kycMessagingConstants.
                    if (jsonObject1.getString("type").equalsIgnoreCase("USER_INSTRUCTION")) {
                        // These two fields are overwritten on each match, so they end up holding
                        // the last USER_INSTRUCTION entry while the list keeps every one in array
                        // order. Descriptions A then B give list [A, B] and description B.
                        type_instruction_description = jsonObject1.getString("description");
                        type_instruction = jsonObject1.getString("type");
                        userInstructionList.add(type_instruction_description);
                    }


                }

            }
            if (object.has("kycMessagingConstants")) {
                JSONObject object1 = object.getJSONObject("kycMessagingConstants");
                if (object1.has("otpText")) {
                    otpTextMessage = object1.getString("otpText");
                }
                if (object1.has("otpAudio")) {
                    otpAudioMessage = object1.getString("otpAudio");
                }
                if (object1.has("preFaceDetect")) {
                    JSONObject preFaceDetectObject = object1.getJSONObject("preFaceDetect");
                    if (preFaceDetectObject.has("message1")) {
                        preFaceDetectMessageOne = preFaceDetectObject.getString("message1");
                    }
                    if (preFaceDetectObject.has("message2")) {
                        preFaceDetectMessageTwo = preFaceDetectObject.getString("message2");
                    }


                }

            }

        } catch (Exception e) {


        }

    }

    /**
     * Leaves every field at its default, the same result as parsing "{}" or an invalid string.
     */
    public TorvenorCameraStateObject() {


    }


    public String getType_instruction_description() {
        return type_instruction_description;
    }

    public String getType_instruction() {
        return type_instruction;
    }

    public int getVideo_length() {
        return video_length;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller alter this object's
     * list.
     */
    public ArrayList<String> getUserInstructionList() {
        return userInstructionList;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOtp() {
        return otp;
    }

    public String getCallback() {
        return callback;
    }

    public String getMethod() {
        return method;
    }

    public String getImageUploadMode() {
        return imageUploadMode;
    }

    public String getOtpTextMessage() {
        return otpTextMessage;
    }

    public String getOtpAudioMessage() {
        return otpAudioMessage;
    }

    public String getPreFaceDetectMessageOne() {
        return preFaceDetectMessageOne;
    }

    public String getPreFaceDetectMessageTwo() {
        return preFaceDetectMessageTwo;
    }
}
