/*
 * Pairs a list of image strings with an int status id; a plain holder with no logic.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class IciciImagesModel {
    /**
     * Kept by reference, so the caller and this object share one list.
     */
    private List<String> images;
    /**
     * Primitive int, so after the no-arg constructor it reads 0. That cannot be told apart from a
     * status id set to 0.
     */
    private int statusId;
    public IciciImagesModel(List<String> images, int statusId) {
        this.images = images;
        this.statusId = statusId;
    }

    public IciciImagesModel() {
    }

    public List<String> getImages() {
        return images;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    @Override
    public String toString() {
        return "IciciImagesModel{" +
                "images=" + images +
                ", statusId=" + statusId +
                '}';
    }
}
