/*
 * Mutable holder for one identity-proof submission: its id type, proof text, document URL, status,
 * owning user id, submit and update timestamps, and a reject reason. Fields are public and also
 * exposed through getter and setter pairs, and nothing is validated or derived.
 */
package roz.post.task.earnmoney.model;

public class KycInfoModel {

    public String idType;
    public String idProofText;
    public String idProofDocumentUrl;
    public String idProofStatus;
    public String userId;
    /**
     * Timestamps are kept as strings, so no parsing or ordering happens here; comparing or
     * formatting them is up to callers.
     */
    public String submitTimestamp;
    public String updateTimestamp;
    /**
     * rejectReason is independent of idProofStatus, and nothing here clears it when the status
     * changes.
     */
    public String rejectReason;

    public String getIdType() {
        return idType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }

    public String getIdProofText() {
        return idProofText;
    }

    public String getIdProofStatus() {
        return idProofStatus;
    }

    public String getIdProofDocumentUrl() {
        return idProofDocumentUrl;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setIdProofText(String idProofText) {
        this.idProofText = idProofText;
    }

    public void setIdProofStatus(String idProofStatus) {
        this.idProofStatus = idProofStatus;
    }

    public void setIdProofDocumentUrl(String idProofDocumentUrl) {
        this.idProofDocumentUrl = idProofDocumentUrl;
    }

    public void setSubmitTimestamp(String submitTimestamp) {
        this.submitTimestamp = submitTimestamp;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
