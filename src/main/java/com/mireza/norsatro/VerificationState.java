package com.mireza.norsatro;

public final class VerificationState {

    private VerifyStatus status = VerifyStatus.UNKNOWN;
    private String message = "";
    private VerifyStatus baseStatus = VerifyStatus.UNKNOWN;
    private String dddData = "";

    public final VerifyStatus getStatus() {
        return this.status;
    }

    public final void setStatus(VerifyStatus status) {
        this.status = status;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setChainStatus(VerifyStatus chainStatus) {
        this.chainStatus = chainStatus;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final VerifyStatus getChainStatus() {
        return this.chainStatus;
    }

    public final void setOcspStatus(VerifyStatus ocspStatus) {
        this.ocspStatus = ocspStatus;
    }

    public final VerifyStatus getOcspStatus() {
        return this.ocspStatus;
    }

    public final void setSigStatus(VerifyStatus sigStatus) {
        this.sigStatus = sigStatus;
    }

    public final VerifyStatus getBaseStatus() {
        return baseStatus;
    }

    public final String getDddData() {
        return dddData;
    }

    public final VerifyStatus getSigStatus() {
        return sigStatus;
    }

    public final String getOid() {
        return oid;
    }

    private VerifyStatus sigStatus = VerifyStatus.UNKNOWN;
    private String oid = "";
    private VerifyStatus chainStatus = VerifyStatus.UNKNOWN;
    private VerifyStatus ocspStatus = VerifyStatus.UNKNOWN;

}
