/*
 * Plain holder for one certificate entry with five String fields and getters and setters; it is
 * not Parcelable and has no annotations, so JSON keys are bound by the field or accessor names as
 * written, such as course_time and acc_time.
 */
package com.velritix.yplus.bean.model;

/**
 * A member's certificate as the certificate list shows it: image, title, date and times.
 */
public class CertificateModel {
    private String image_url;
    private String title;
    /**
     * createDate is camelCase while the other fields are snake_case, so its JSON key is
     * createDate.
     */
    private String createDate;
    private String course_time;
    private String acc_time;

    public CertificateModel() {
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getAcc_time() {
        return acc_time;
    }

    public void setAcc_time(String acc_time) {
        this.acc_time = acc_time;
    }

}
