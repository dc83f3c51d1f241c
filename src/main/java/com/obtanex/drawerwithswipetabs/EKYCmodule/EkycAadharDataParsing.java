/*
 * Holds one identity-verification record as plain strings: personal details, document type,
 * current and permanent addresses with district, locality, state and pincode, an image, and
 * request ids, statuses and timestamps. Callers fill it through the setters and read it back
 * through the getters. There is no constructor logic, parsing or validation, so any field that was
 * never set stays null and each getter returns exactly the reference last stored.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EkycAadharDataParsing {
    /**
     * Every field is a String, so dates, counts and flags such as expire_in_days or
     * processing_done stay raw text, and any comparison or arithmetic is up to the caller.
     */
    private String action_ref;
    private String actions;
    private String completed_at;
    private String created_at;
    private String current_address;
    private String current_address_details;
    private String customer_identifier;
    private String details;
    private String district_or_city;
    /**
     * dob is stored as given; no date format is enforced here, so callers that parse it must
     * handle whatever text the source sent.
     */
    private String dob;
    private String document_type;
    private String execution_request_id;
    private String expire_in_days;
    private String face_match_obj_type;
    private String face_match_status;
    private String gender;
    private String id;
    private String id_proof_type;
    private String image;
    private String locality_or_post_office;
    private String obj_analysis_status;
    /**
     * Both addresses come as a pair: a main text and a separate _details text, each kept
     * independently, with no link checked between them.
     */
    private String permanent_address;
    private String permanent_address_details;
    /**
     * Kept as a String rather than a number, so leading zeros survive and no numeric range check
     * applies.
     */
    private String pincode;
    private String processing_done;
    private String reference_id;
    private String reminder_registered;
    private String request_details;
    private String state;
    private String status;
    private String transaction_id;
    private String type;
    private String updated_at;
    private String validation_result;
    private String name;
    private String customer_name;

    /**
     * Getters return the stored reference unchanged, or null if the matching setter was never
     * called.
     */
    public String getaction_ref() {
        return this.action_ref;
    }

    public String getactions() {
        return this.actions;
    }

    public String getcreated_at() {
        return this.created_at;
    }

    public String getcurrent_address() {
        return this.current_address;
    }

    public String getcurrent_address_details() {
        return this.current_address_details;
    }

    public String getcustomer_identifier() {
        return this.customer_identifier;
    }

    public String getdetails() {
        return this.details;
    }

    public String getdistrict_or_city() {
        return this.district_or_city;
    }

    public String getdob() {
        return this.dob;
    }

    public String getdocument_type() {
        return this.document_type;
    }

    public String getexecution_request_id() {
        return this.execution_request_id;
    }

    public String getgender() {
        return this.gender;
    }

    public String getid() {
        return this.id;
    }

    public String getid_proof_type() {
        return this.id_proof_type;
    }

    public String getimage() {
        return this.image;
    }

    public String getlocality_or_post_office() {
        return this.locality_or_post_office;
    }

    public String getname() {
        return this.name;
    }

    public String getpermanent_address() {
        return this.permanent_address;
    }

    public String getpermanent_address_details() {
        return this.permanent_address_details;
    }

    public String getpincode() {
        return this.pincode;
    }

    public String getstate() {
        return this.state;
    }

    public String getstatus() {
        return this.status;
    }

    public String gettype() {
        return this.type;
    }

    public String getupdated_at() {
        return this.updated_at;
    }

    /**
     * Setters overwrite the field with no checks; null and empty strings are accepted, and a later
     * call replaces the earlier value.
     */
    public void setaction_ref(String s) {
        this.action_ref = s;
    }

    public void setactions(String s) {
        this.actions = s;
    }

    public void setcreated_at(String s) {
        this.created_at = s;
    }

    public void setcurrent_address(String s) {
        this.current_address = s;
    }

    public void setcurrent_address_details(String s) {
        this.current_address_details = s;
    }

    public void setcustomer_identifier(String s) {
        this.customer_identifier = s;
    }

    public void setdetails(String s) {
        this.details = s;
    }

    public void setdistrict_or_city(String s) {
        this.district_or_city = s;
    }

    public void setdob(String s) {
        this.dob = s;
    }

    public void setdocument_type(String s) {
        this.document_type = s;
    }

    public void setexecution_request_id(String s) {
        this.execution_request_id = s;
    }

    public void setgender(String s) {
        this.gender = s;
    }

    public void setid(String s) {
        this.id = s;
    }

    public void setid_proof_type(String s) {
        this.id_proof_type = s;
    }

    public void setimage(String s) {
        this.image = s;
    }

    public void setlocality_or_post_office(String s) {
        this.locality_or_post_office = s;
    }

    public void setname(String s) {
        this.name = s;
    }

    public void setpermanent_address(String s) {
        this.permanent_address = s;
    }

    public void setpermanent_address_details(String s) {
        this.permanent_address_details = s;
    }

    public void setpincode(String s) {
        this.pincode = s;
    }

    public void setstate(String s) {
        this.state = s;
    }

    public void setstatus(String s) {
        this.status = s;
    }

    public void settype(String s) {
        this.type = s;
    }

    public void setupdated_at(String s) {
        this.updated_at = s;
    }
}
