package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EKYCRequestResponseGetSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewKycActivity extends AppCompatActivity implements View.OnClickListener
{
 /**
  * This dialog must already be created before parsing, because the posted task calls dismiss on
  * it. It is dismissed only on the success path.
  */
 public ProgressDialog progressDialog;
 /**created to store arrlist and manage*/
 public ArrayList<EKYCRequestResponseGetSet> ekycResponses;
 public LinearLayout composeButtonsLayout;

 /**
  * Builds one EKYCRequestResponseGetSet per element of the "GT" array, then fills the address form
  * and photo from the first element. Every failure is caught and dropped, so callers get no signal
  * that parsing or filling failed.
  */
 public void jsonParsingEKYCRequestResponse(String jsonDocDetails )
 {
  // These locals are overwritten for every field of every element, so their starting "" values
  // never reach a setter unchanged.
  String id="";
  String actions="";
  String status="";
  String type="";
  String details="",document_type="";
  String updated_at="",created_at="",resource_type="",resource_id="";
  try {

   /** Parses the eKYC request/response list ("GT") returned by the server */
   JSONObject jsonObject = new JSONObject(jsonDocDetails);
   // Throws if "GT" is missing or is not an array. The outermost catch swallows that, so nothing
   // is posted and the dialog stays open.
   JSONArray ekycRequestResponseGT  = jsonObject.getJSONArray("GT");

   // The list is replaced on every call that gets this far, so earlier results are dropped even
   // when the new array is empty. If parsing fails before this line, the previous list stays.
   ekycResponses = new ArrayList<EKYCRequestResponseGetSet>();

   // An empty "GT" array leaves ekycResponses empty and posts nothing. The form is not filled and
   // the progress dialog is not dismissed on this path.
   if (ekycRequestResponseGT.length() != 0)
   {

    for (int i = 0; i< ekycRequestResponseGT.length(); i++)
    {
     EKYCRequestResponseGetSet ekycResponses1 = new EKYCRequestResponseGetSet();
      // loop and add it to array or arraylist
     JSONObject jSonObj = ekycRequestResponseGT.getJSONObject(i);
     // getString turns a JSON null into the text "null", so both a JSON null and the literal
     // string "null" count as absent here. The check runs before trim, so " null " passes and is
     // stored as "null". getString also converts numbers and booleans to text, so an id of 42 is
     // stored as "42". Every field below follows the same rule: each setter receives a non-null
     // string, "" when the key is missing or null.
     if(jSonObj.has("id")&&!jSonObj.getString("id").equals("null"))
     {
      // Trimming means a value made only of spaces is stored as "".
      id=jSonObj.getString("id").trim();
      ekycResponses1.setId(id);
     }
     else
     {
      id = "";
      ekycResponses1.setId(id);
     }

     if(jSonObj.has("updated_at")&&!jSonObj.getString("updated_at").equals("null"))
     {
      updated_at =jSonObj.getString("updated_at").trim();
      ekycResponses1.setUpdated_at(updated_at);
     }
     else
     {
      updated_at  ="";
      ekycResponses1.setUpdated_at(updated_at);
     }
     if(jSonObj.has("created_at")&&!jSonObj.getString("created_at").equals("null"))
     {
      created_at=jSonObj.getString("created_at").trim();
      ekycResponses1.setCreated_at(created_at);

     }
     else
     {
      created_at = "";
      ekycResponses1.setCreated_at(created_at);
     }
     if(jSonObj.has("status")&&!jSonObj.getString("status").equals("null"))
     {
      status=jSonObj.getString("status").trim();
      ekycResponses1.setStatus(status);

     }
     else
     {
      status = "";
      ekycResponses1.setStatus(status);
     }
     if(jSonObj.has("customer_identifier")&&!jSonObj.getString("customer_identifier").equals("null"))
     {
      // resource_id only carries the value into the setter. The same local is reused for
      // action_ref below, and each value ends up in its own field.
      resource_id=jSonObj.getString("customer_identifier").trim();
      ekycResponses1.setCustomer_identifier(resource_id);

     }
     else
     {
      resource_id = "";
      ekycResponses1.setCustomer_identifier(resource_id);
     }
     if(jSonObj.has("actions")&&!jSonObj.getString("actions").equals("null"))
     {
      actions=jSonObj.getString("actions").trim();
      ekycResponses1.setActions(actions);

     }
     else
     {
      actions = "";
      ekycResponses1.setActions(actions);
     }
     if(jSonObj.has("action_ref")&&!jSonObj.getString("action_ref").equals("null"))
     {
      resource_id=jSonObj.getString("action_ref").trim();
      ekycResponses1.setAction_ref(resource_id);

     }
     else
     {
      resource_id = "";
      ekycResponses1.setAction_ref(resource_id);
     }
     if(jSonObj.has("type")&&!jSonObj.getString("type").equals("null"))
     {
      type = jSonObj.getString("type").trim();
      ekycResponses1.setType(type);


     }
     else
     {
      type = "";
      ekycResponses1.setType(type);
     }
     if(jSonObj.has("execution_request_id")&&!jSonObj.getString("execution_request_id").equals("null"))
     {
      resource_type = jSonObj.getString("execution_request_id").trim();
      ekycResponses1.setExecution_request_id(resource_type);

     }
     else
     {
      resource_type = "";
      ekycResponses1.setExecution_request_id(resource_type);
     }
     if(jSonObj.has("details")&&!jSonObj.getString("details").equals("null"))
     {
      details=jSonObj.getString("details").trim();
      ekycResponses1.setDetails(details);

     }
     else
     {
      details = "";
      ekycResponses1.setDetails(details);
     }
     if(jSonObj.has("document_type")&&!jSonObj.getString("document_type").equals("null"))
     {
      document_type=jSonObj.getString("document_type").trim();
      ekycResponses1.setDocument_type(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setDocument_type(document_type);
     }
     if(jSonObj.has("id_proof_type")&&!jSonObj.getString("id_proof_type").equals("null"))
     {
      // document_type is reused as a scratch variable from here on. Its value after one block has
      // no effect on the next, because each block reassigns it before use.
      document_type=jSonObj.getString("id_proof_type").trim();
      ekycResponses1.setId_proof_type(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setId_proof_type(document_type);
     }
     if(jSonObj.has("gender")&&!jSonObj.getString("gender").equals("null"))
     {
      document_type=jSonObj.getString("gender").trim();
      ekycResponses1.setGender(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setGender(document_type);
     }
     if(jSonObj.has("image")&&!jSonObj.getString("image").equals("null"))
     {
      document_type=jSonObj.getString("image").trim();
      ekycResponses1.setImage(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setImage(document_type);
     }
     if(jSonObj.has("name")&&!jSonObj.getString("name").equals("null"))
     {
      document_type=jSonObj.getString("name").trim();
      ekycResponses1.setName(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setName(document_type);
     }
     if(jSonObj.has("dob")&&!jSonObj.getString("dob").equals("null"))
     {
      document_type=jSonObj.getString("dob").trim();
      ekycResponses1.setDob(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setDob(document_type);
     }
     if(jSonObj.has("current_address")&&!jSonObj.getString("current_address").equals("null"))
     {
      document_type=jSonObj.getString("current_address").trim();
      ekycResponses1.setCurrent_address(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCurrent_address(document_type);
     }
     if(jSonObj.has("permanent_address")&&!jSonObj.getString("permanent_address").equals("null"))
     {
      document_type=jSonObj.getString("permanent_address").trim();
      ekycResponses1.setPermanent_address(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermanent_address(document_type);
     }

     if(jSonObj.has("current_address_details")&&!jSonObj.getString("current_address_details").equals("null"))
     {
      document_type=jSonObj.getString("current_address_details").trim();
      ekycResponses1.setCurrent_address_details(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCurrent_address_details(document_type);
     }

     if(jSonObj.has("locality_or_post_office")&&!jSonObj.getString("locality_or_post_office").equals("null"))
     {
      document_type=jSonObj.getString("locality_or_post_office").trim();
      ekycResponses1.setLocality_or_post_office(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setLocality_or_post_office(document_type);
     }

     if(jSonObj.has("district_or_city")&&!jSonObj.getString("district_or_city").equals("null"))
     {
      document_type=jSonObj.getString("district_or_city").trim();
      ekycResponses1.setDistrict_or_city(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setDistrict_or_city(document_type);
     }

     if(jSonObj.has("state")&&!jSonObj.getString("state").equals("null"))
     {
      document_type=jSonObj.getString("state").trim();
      ekycResponses1.setState(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setState(document_type);
     }

     if(jSonObj.has("pincode")&&!jSonObj.getString("pincode").equals("null"))
     {
      document_type=jSonObj.getString("pincode").trim();
      ekycResponses1.setPincode(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPincode(document_type);
     }

     if(jSonObj.has("permanent_address_details")&&!jSonObj.getString("permanent_address_details").equals("null"))
     {
      document_type=jSonObj.getString("permanent_address_details").trim();
      ekycResponses1.setPermanent_address_details(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermanent_address_details(document_type);
     }

     if(jSonObj.has("validation_result")&&!jSonObj.getString("validation_result").equals("null"))
     {
      document_type=jSonObj.getString("validation_result").trim();
      ekycResponses1.setValidation_result(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setValidation_result(document_type);
     }

     if(jSonObj.has("completed_at")&&!jSonObj.getString("completed_at").equals("null"))
     {
      document_type=jSonObj.getString("completed_at").trim();
      ekycResponses1.setCompleted_at(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCompleted_at(document_type);
     }

     if(jSonObj.has("face_match_obj_type")&&!jSonObj.getString("face_match_obj_type").equals("null"))
     {
      document_type=jSonObj.getString("face_match_obj_type").trim();
      ekycResponses1.setFace_match_obj_type(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setFace_match_obj_type(document_type);
     }

     if(jSonObj.has("face_match_status")&&!jSonObj.getString("face_match_status").equals("null"))
     {
      document_type=jSonObj.getString("face_match_status").trim();
      ekycResponses1.setFace_match_status(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setFace_match_status(document_type);
     }

     if(jSonObj.has("obj_analysis_status")&&!jSonObj.getString("obj_analysis_status").equals("null"))
     {
      document_type=jSonObj.getString("obj_analysis_status").trim();
      ekycResponses1.setObj_analysis_status(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setObj_analysis_status(document_type);
     }

     if(jSonObj.has("processing_done")&&!jSonObj.getString("processing_done").equals("null"))
     {
      document_type=jSonObj.getString("processing_done").trim();
      ekycResponses1.setProcessing_done(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setProcessing_done(document_type);
     }

     if(jSonObj.has("reference_id")&&!jSonObj.getString("reference_id").equals("null"))
     {
      document_type=jSonObj.getString("reference_id").trim();
      ekycResponses1.setReference_id(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setReference_id(document_type);
     }

     if(jSonObj.has("request_details")&&!jSonObj.getString("request_details").equals("null"))
     {
      document_type=jSonObj.getString("request_details").trim();
      ekycResponses1.setRequest_details(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setRequest_details(document_type);
     }

     if(jSonObj.has("transaction_id")&&!jSonObj.getString("transaction_id").equals("null"))
     {
      document_type=jSonObj.getString("transaction_id").trim();
      ekycResponses1.setTransaction_id(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setTransaction_id(document_type);
     }

     if(jSonObj.has("customer_name")&&!jSonObj.getString("customer_name").equals("null"))
     {
      document_type=jSonObj.getString("customer_name").trim();
      ekycResponses1.setCustomer_name(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCustomer_name(document_type);
     }

     if(jSonObj.has("expire_in_day")&&!jSonObj.getString("expire_in_day").equals("null"))
     {
      document_type=jSonObj.getString("expire_in_day").trim();
      ekycResponses1.setExpire_in_day(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setExpire_in_day(document_type);
     }

     if(jSonObj.has("reminder_registered")&&!jSonObj.getString("reminder_registered").equals("null"))
     {
      document_type=jSonObj.getString("reminder_registered").trim();
      ekycResponses1.setReminder_registered(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setReminder_registered(document_type);
     }

     if(jSonObj.has("CorrAddr1")&&!jSonObj.getString("CorrAddr1").equals("null"))
     {
      document_type=jSonObj.getString("CorrAddr1").trim();
      ekycResponses1.setCorrAddr1(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrAddr1(document_type);
     }

     if(jSonObj.has("CorrAddr2")&&!jSonObj.getString("CorrAddr2").equals("null"))
     {
      document_type=jSonObj.getString("CorrAddr2").trim();
      ekycResponses1.setCorrAddr2(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrAddr2(document_type);
     }

     if(jSonObj.has("CorrAddr3")&&!jSonObj.getString("CorrAddr3").equals("null"))
     {
      document_type=jSonObj.getString("CorrAddr3").trim();
      ekycResponses1.setCorrAddr3(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrAddr3(document_type);
     }

     if(jSonObj.has("Corrstate")&&!jSonObj.getString("Corrstate").equals("null"))
     {
      document_type=jSonObj.getString("Corrstate").trim();
      ekycResponses1.setCorrstate(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrstate(document_type);
     }

     if(jSonObj.has("CorrCity")&&!jSonObj.getString("CorrCity").equals("null"))
     {
      document_type=jSonObj.getString("CorrCity").trim();
      ekycResponses1.setCorrCity(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrCity(document_type);
     }

     if(jSonObj.has("CorrCountry")&&!jSonObj.getString("CorrCountry").equals("null"))
     {
      document_type=jSonObj.getString("CorrCountry").trim();
      ekycResponses1.setCorrCountry(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrCountry(document_type);
     }

     if(jSonObj.has("CorrPin")&&!jSonObj.getString("CorrPin").equals("null"))
     {
      document_type=jSonObj.getString("CorrPin").trim();
      ekycResponses1.setCorrPin(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrPin(document_type);
     }

     if(jSonObj.has("PermAddr1")&&!jSonObj.getString("PermAddr1").equals("null"))
     {
      document_type=jSonObj.getString("PermAddr1").trim();
      ekycResponses1.setPermAddr1(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermAddr1(document_type);
     }

     if(jSonObj.has("PermAddr2")&&!jSonObj.getString("PermAddr2").equals("null"))
     {
      document_type=jSonObj.getString("PermAddr2").trim();
      ekycResponses1.setPermAddr2(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermAddr2(document_type);
     }

     if(jSonObj.has("PermAddr3")&&!jSonObj.getString("PermAddr3").equals("null"))
     {
      document_type=jSonObj.getString("PermAddr3").trim();
      ekycResponses1.setPermAddr3(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermAddr3(document_type);
     }

     if(jSonObj.has("Permstate")&&!jSonObj.getString("Permstate").equals("null"))
     {
      document_type=jSonObj.getString("Permstate").trim();
      ekycResponses1.setPermstate(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermstate(document_type);
     }

     if(jSonObj.has("PermCity")&&!jSonObj.getString("PermCity").equals("null"))
     {
      document_type=jSonObj.getString("PermCity").trim();
      ekycResponses1.setPermCity(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermCity(document_type);
     }

     if(jSonObj.has("PermCountry")&&!jSonObj.getString("PermCountry").equals("null"))
     {
      document_type=jSonObj.getString("PermCountry").trim();
      ekycResponses1.setPermCountry(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermCountry(document_type);
     }

     if(jSonObj.has("PermPin")&&!jSonObj.getString("PermPin").equals("null"))
     {
      document_type=jSonObj.getString("PermPin").trim();
      ekycResponses1.setPermPin(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermPin(document_type);
     }
     // Exactly one entry is added per array element, in array order, even when every field came
     // out as "".
     ekycResponses.add(ekycResponses1);
    }
    /**Fill the client address fields based on edit type (
     * permanent address or current address)
     */
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    {
     @Override
     public void run()
     {
      try
      {
       // Only "permanent", in any letter case, selects the Perm* fields. Every other value,
       // including "current" or "", fills the form from the Corr* fields. A null
       // RkycAddressEditType throws here, and the outer catch swallows it, so the form stays
       // unfilled.
       boolean ekycAddrType = Constants.RkycAddressEditType.equalsIgnoreCase("permanent");
       // The inner and outer catch both discard the exception, so a failure at any step silently
       // ends the remaining steps.
       try
       {
        if(ekycAddrType)
        {
         callDistributeStrings(NewKycActivity.this,
                 ekycResponses.get(0).getPermAddr1().trim(),
                 ekycResponses.get(0).getPermAddr2().trim(),
                 ekycResponses.get(0).getPermAddr3().trim());
         // These fragment fields are static and must already exist when this runs. A null field
         // throws, and the inner catch ends the fill at that point.
         RKYCAddressFrag.stateEdit.setText(ekycResponses.get(0).getPermstate().trim());
         RKYCAddressFrag.cityEdit.setText(ekycResponses.get(0).getPermCity().trim());
         RKYCAddressFrag.countryEdit.setText(ekycResponses.get(0).getPermCountry().trim());
         RKYCAddressFrag.pincodeEdit.setText(ekycResponses.get(0).getPermPin().trim());
        }
        else
        {
         callDistributeStrings(NewKycActivity.this,
                 ekycResponses.get(0).getCorrAddr1().trim(),
                 ekycResponses.get(0).getCorrAddr2().trim(),
                 ekycResponses.get(0).getCorrAddr3().trim());
         RKYCAddressFrag.stateEdit.setText(ekycResponses.get(0).getCorrstate().trim());
         RKYCAddressFrag.cityEdit.setText(ekycResponses.get(0).getCorrCity().trim());
         RKYCAddressFrag.countryEdit.setText(ekycResponses.get(0).getCorrCountry().trim());
         RKYCAddressFrag.pincodeEdit.setText(ekycResponses.get(0).getCorrPin().trim());
        }
        // The dialog is dismissed only after all address fields are set. If any setText or
        // callDistributeStrings call throws, the dialog stays on screen. The image steps below run
        // after the dismissal, so a bad image no longer affects the dialog.
        progressDialog.dismiss();
        // The image field is expected to be Base64 text. When it is "", decode returns an empty
        // array and decodeByteArray returns null. createScaledBitmap then throws, the catch below
        // swallows it, EkycPhotoBitmap keeps its old value, and the download call is skipped.
        byte[] decodeString = Base64.decode(ekycResponses.get(0).getImage().getBytes(),Base64.DEFAULT);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0,decodeString.length,opt);
        // Scaling is to exactly 200x200 whatever the source shape, so a 400x300 photo is
        // stretched: halved in width and reduced to two thirds in height. The true flag turns on
        // filtering during the resize.
        Bitmap scaleBitmap=Bitmap.createScaledBitmap(bitmap,200,200,true);
        Constants.EkycPhotoBitmap=scaleBitmap;
        // Reached only when the address fill and the photo decode both succeeded, so the download
        // starts only after the scaled photo has been stored.
        ServicegetKYCrequestdownload();
       }
       catch (Exception e){e.getMessage();}
      }
      catch (Exception e)
      {
       e.getMessage();
      }
     }
    }, 10);
   }
  } catch (Exception e) {  e.getMessage();} }
}
