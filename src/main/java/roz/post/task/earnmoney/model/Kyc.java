package roz.post.task.earnmoney.model;

import i.g.c.b0.b;

/**
 * Holds three nested values of the same input, match and processed shape: date of birth, id number
 * and name.
 */
public class Kyc {

    /**
     * The annotation key uses an underscore while the field is camel case; renaming the field
     * keeps the key.
     */
    @b("autokycstatus_aadhar")
    public String autokycstatusAadhar;
    @b("dateofbirth")
    public Dateofbirth dateofbirth;
    @b("documenttype")
    public String documenttype;
    @b("idnumber")
    public Idnumber idnumber;
    @b("name")
    public Name name;
    @b("parseddata")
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
