/*
 * Holds enterprise certification details and moves them between Android components as a
 * Parcelable. writeToParcel flattens all thirteen fields into a Parcel, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence. That sequence
 * differs from the declaration order, so both methods must always be edited together.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseCertificationEntity implements Parcelable {

    public int companyId;
    public String companyName;//企业名称
    public String idPicture;//法人身份证
    public String localIdPicture;
    public String creditNumber;//统一社会信用码
    public String companyType;//公司类型
    public String certificateBook;//营业执照复印件
    public String localCertificateBook;
    public String certificateBookTemplate;
    public String registeredCaptital;//注册资本
    public String registeredAddress;//注册地址
    public String legalRepresentative;//法定代表人
    public String scopBusiness;//经营范围


    public EnterpriseCertificationEntity() {
    }

    /**
     * Reads one int then twelve strings; each read must match the type and position of its write,
     * or values land in the wrong fields.
     */
    protected EnterpriseCertificationEntity(Parcel in) {
        companyId = in.readInt();
        companyName = in.readString();
        idPicture = in.readString();
        localIdPicture = in.readString();
        creditNumber = in.readString();
        registeredAddress = in.readString();
        legalRepresentative = in.readString();
        companyType = in.readString();
        certificateBook = in.readString();
        localCertificateBook = in.readString();
        certificateBookTemplate = in.readString();
        registeredCaptital = in.readString();
        scopBusiness = in.readString();
    }

    /**
     * Order: companyId, companyName, idPicture, localIdPicture, creditNumber, registeredAddress,
     * legalRepresentative, companyType, certificateBook, localCertificateBook,
     * certificateBookTemplate, registeredCaptital, scopBusiness.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeString(companyName);
        dest.writeString(idPicture);
        dest.writeString(localIdPicture);
        dest.writeString(creditNumber);
        dest.writeString(registeredAddress);
        dest.writeString(legalRepresentative);
        dest.writeString(companyType);
        dest.writeString(certificateBook);
        dest.writeString(localCertificateBook);
        dest.writeString(certificateBookTemplate);
        dest.writeString(registeredCaptital);
        dest.writeString(scopBusiness);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * array of the given size with null slots.
     */
    public static final Creator<EnterpriseCertificationEntity> CREATOR = new Creator<EnterpriseCertificationEntity>() {
        @Override
        public EnterpriseCertificationEntity createFromParcel(Parcel in) {
            return new EnterpriseCertificationEntity(in);
        }

        @Override
        public EnterpriseCertificationEntity[] newArray(int size) {
            return new EnterpriseCertificationEntity[size];
        }
    };
}
