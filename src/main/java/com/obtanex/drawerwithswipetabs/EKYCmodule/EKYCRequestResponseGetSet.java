/*
 * Holds a flat set of String properties, each behind a plain getter and setter, with only the
 * default constructor. Callers fill an instance through the setters and read values back through
 * the getters, and the class stores them unchanged, with no validation, trimming or type
 * conversion. Any property never set reads back as null. No field is derived from another, so
 * keeping related values consistent, such as the split address parts and the whole address
 * strings, is up to the callers. The class has no synchronization, so sharing one instance across
 * threads needs outside coordination.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EKYCRequestResponseGetSet {
    /**
     * Every field starts as null because nothing here assigns a default; callers should null-check
     * before using a value.
     */
    private String action_ref;
    private String actions;
    private String completed_at;
    /**
     * Each Corr-prefixed field has a counterpart with the Perm prefix further down, and the two
     * groups have matching accessor shapes.
     */
    private String CorrAddr1;
    private String CorrAddr2;
    private String CorrAddr3;
    private String CorrCity;
    private String CorrCountry;
    /**
     * CorrPin is a String, so leading zeros and any non-digit text are kept exactly as set.
     */
    private String CorrPin;
    /**
     * Corrstate keeps a lower-case "state", and its accessors follow that spelling as getCorrstate
     * and setCorrstate.
     */
    private String Corrstate;
    /**
     * The created_at, completed_at and updated_at values are plain text; nothing parses them or
     * checks their order.
     */
    private String created_at;
    /**
     * The whole-address strings sit beside the split Corr and Perm parts, and nothing here builds
     * one from the other.
     */
    private String current_address;
    private String current_address_details;
    private String customer_identifier;
    private String customer_name;
    private String details;
    private String district_or_city;
    /**
     * dob is stored as given, with no format or range check.
     */
    private String dob;
    private String document_type;
    private String execution_request_id;
    /**
     * expire_in_day is a String, so any arithmetic on it needs parsing by the caller, who must
     * handle null or non-numeric text.
     */
    private String expire_in_day;
    private String face_match_obj_type;
    private String face_match_status;
    private String gender;
    private String id;
    private String id_proof_type;
    private String image;
    private String locality_or_post_office;
    private String name;
    private String obj_analysis_status;
    private String PermAddr1;
    private String PermAddr2;
    private String PermAddr3;
    private String PermCity;
    private String PermCountry;
    private String PermPin;
    private String permanent_address;
    private String permanent_address_details;
    /**
     * Permstate keeps a lower-case "state", matching the Corrstate spelling.
     */
    private String Permstate;
    /**
     * pincode is independent of CorrPin and PermPin; setting one leaves the others untouched.
     */
    private String pincode;
    private String processing_done;
    private String reference_id;
    private String reminder_registered;
    private String request_details;
    /**
     * state is a separate field from Corrstate and Permstate, and each is set and read on its own.
     */
    private String state;
    private String status;
    private String transaction_id;
    private String type;
    private String updated_at;

    /**
     * This getter reads a field declared below it; Java resolves fields regardless of declaration
     * order, so moving the field changes nothing.
     */
    public String getValidation_result() {
        return validation_result;
    }

    public void setValidation_result(String validation_result) {
        this.validation_result = validation_result;
    }

    private String validation_result;

    /**
     * Like every getter here, this one returns the stored reference as is, or null if the matching
     * setter was never called.
     */
    public String getAction_ref() {
        return action_ref;
    }

    /**
     * Like every setter here, this one accepts any value, including null or an empty string, and
     * overwrites the previous value without a check.
     */
    public void setAction_ref(String action_ref) {
        this.action_ref = action_ref;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }

    public String getCorrAddr1() {
        return CorrAddr1;
    }

    public void setCorrAddr1(String CorrAddr1) {
        this.CorrAddr1 = CorrAddr1;
    }

    public String getCorrAddr2() {
        return CorrAddr2;
    }

    public void setCorrAddr2(String CorrAddr2) {
        this.CorrAddr2 = CorrAddr2;
    }

    public String getCorrAddr3() {
        return CorrAddr3;
    }

    public void setCorrAddr3(String CorrAddr3) {
        this.CorrAddr3 = CorrAddr3;
    }

    public String getCorrCity() {
        return CorrCity;
    }

    public void setCorrCity(String CorrCity) {
        this.CorrCity = CorrCity;
    }

    public String getCorrCountry() {
        return CorrCountry;
    }

    public void setCorrCountry(String CorrCountry) {
        this.CorrCountry = CorrCountry;
    }

    public String getCorrPin() {
        return CorrPin;
    }

    public void setCorrPin(String CorrPin) {
        this.CorrPin = CorrPin;
    }

    public String getCorrstate() {
        return Corrstate;
    }

    public void setCorrstate(String Corrstate) {
        this.Corrstate = Corrstate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(String current_address) {
        this.current_address = current_address;
    }

    public String getCurrent_address_details() {
        return current_address_details;
    }

    public void setCurrent_address_details(String current_address_details) {
        this.current_address_details = current_address_details;
    }

    public String getCustomer_identifier() {
        return customer_identifier;
    }

    public void setCustomer_identifier(String customer_identifier) {
        this.customer_identifier = customer_identifier;
    }

    /**
     * customer_name and name are separate fields; setting one does not fill the other.
     */
    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDistrict_or_city() {
        return district_or_city;
    }

    public void setDistrict_or_city(String district_or_city) {
        this.district_or_city = district_or_city;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * document_type, id_proof_type and type are three independent strings, and no code here
     * relates them.
     */
    public String getDocument_type() {
        return document_type;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    public String getExecution_request_id() {
        return execution_request_id;
    }

    public void setExecution_request_id(String execution_request_id) {
        this.execution_request_id = execution_request_id;
    }

    public String getExpire_in_day() {
        return expire_in_day;
    }

    public void setExpire_in_day(String expire_in_day) {
        this.expire_in_day = expire_in_day;
    }

    public String getFace_match_obj_type() {
        return face_match_obj_type;
    }

    public void setFace_match_obj_type(String face_match_obj_type) {
        this.face_match_obj_type = face_match_obj_type;
    }

    public String getFace_match_status() {
        return face_match_status;
    }

    public void setFace_match_status(String face_match_status) {
        this.face_match_status = face_match_status;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * id is a separate field from reference_id, transaction_id and execution_request_id, and no
     * accessor links them.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_proof_type() {
        return id_proof_type;
    }

    public void setId_proof_type(String id_proof_type) {
        this.id_proof_type = id_proof_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocality_or_post_office() {
        return locality_or_post_office;
    }

    public void setLocality_or_post_office(String locality_or_post_office) {
        this.locality_or_post_office = locality_or_post_office;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObj_analysis_status() {
        return obj_analysis_status;
    }

    public void setObj_analysis_status(String obj_analysis_status) {
        this.obj_analysis_status = obj_analysis_status;
    }

    public String getPermAddr1() {
        return PermAddr1;
    }

    public void setPermAddr1(String PermAddr1) {
        this.PermAddr1 = PermAddr1;
    }

    public String getPermAddr2() {
        return PermAddr2;
    }

    public void setPermAddr2(String PermAddr2) {
        this.PermAddr2 = PermAddr2;
    }

    public String getPermAddr3() {
        return PermAddr3;
    }

    public void setPermAddr3(String PermAddr3) {
        this.PermAddr3 = PermAddr3;
    }

    public String getPermCity() {
        return PermCity;
    }

    public void setPermCity(String PermCity) {
        this.PermCity = PermCity;
    }

    public String getPermCountry() {
        return PermCountry;
    }

    public void setPermCountry(String PermCountry) {
        this.PermCountry = PermCountry;
    }

    public String getPermPin() {
        return PermPin;
    }

    public void setPermPin(String PermPin) {
        this.PermPin = PermPin;
    }

    /**
     * permanent_address is stored independently of PermAddr1 to PermAddr3, so updating the parts
     * does not change it.
     */
    public String getPermanent_address() {
        return permanent_address;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public String getPermanent_address_details() {
        return permanent_address_details;
    }

    public void setPermanent_address_details(String permanent_address_details) {
        this.permanent_address_details = permanent_address_details;
    }

    public String getPermstate() {
        return Permstate;
    }

    public void setPermstate(String Permstate) {
        this.Permstate = Permstate;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * processing_done is text, not a boolean, so callers compare it as a string and must handle
     * null.
     */
    public String getProcessing_done() {
        return processing_done;
    }

    public void setProcessing_done(String processing_done) {
        this.processing_done = processing_done;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getReminder_registered() {
        return reminder_registered;
    }

    public void setReminder_registered(String reminder_registered) {
        this.reminder_registered = reminder_registered;
    }

    public String getRequest_details() {
        return request_details;
    }

    public void setRequest_details(String request_details) {
        this.request_details = request_details;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * status sits beside face_match_status and obj_analysis_status, and each holds its own value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * This is the last setter; a new field needs its own getter and setter pair in the same style
     * to be reachable from outside.
     */
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
