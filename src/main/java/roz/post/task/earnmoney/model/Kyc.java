/*
 * Gson-mapped KYC result holding a status string, a document type, a raw parsed-data string, and
 * nested Dateofbirth, Idnumber and Name objects that each carry input, match and processed values.
 * Each @SerializedName fixes the JSON key, so renaming a Java field leaves parsing unchanged.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

public class Kyc {

    /**
     * The JSON keys are lowercase or snake_case while the fields are camelCase, so these
     * annotations must stay for the keys to map.
     */
    @SerializedName("autokycstatus_aadhar")
    public String autokycstatusAadhar;
    @SerializedName("dateofbirth")
    public Dateofbirth dateofbirth;
    @SerializedName("documenttype")
    public String documenttype;
    @SerializedName("idnumber")
    public Idnumber idnumber;
    /**
     * An absent nested object deserializes to null, so callers must null-check it before reading
     * its match flag.
     */
    @SerializedName("name")
    public Name name;
    @SerializedName("parseddata")
    public String parseddata;

    public String getAutokycstatusAadhar() {
        return autokycstatusAadhar;
    }

    public Dateofbirth getDateofbirth() {
        return dateofbirth;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public Idnumber getIdnumber() {
        return idnumber;
    }

    public Name getName() {
        return name;
    }

    public String getParseddata() {
        return parseddata;
    }

    public void setAutokycstatusAadhar(String autokycstatusAadhar) {
        this.autokycstatusAadhar = autokycstatusAadhar;
    }

    public void setDateofbirth(Dateofbirth dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public void setIdnumber(Idnumber idnumber) {
        this.idnumber = idnumber;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setParseddata(String parseddata) {
        this.parseddata = parseddata;
    }

}
