package com.galneren.admin.androidsdk.utils;

/**
 * The zones of the ads shown outside the app's own screens, by ad format.
 */
public class OutsideAppZones {

    private String adhesion;
    private String expand;
    private String templateName;
    private String filmstrip;
    private String flex;
    private String image;
    private String interstitial;
    private String pull;
    private String reveal;
    private String slider;
    private String text;
    private String video_interstitial;

    public void setAdhesion(String adhesion) {
        this.adhesion = adhesion;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setFilmstrip(String filmstrip) {
        this.filmstrip = filmstrip;
    }

    public void setFlex(String flex) {
        this.flex = flex;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public void setReveal(String reveal) {
        this.reveal = reveal;
    }

    public void setSlider(String slider) {
        this.slider = slider;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideo_interstitial() {
        return video_interstitial;
    }

    public void setVideo_interstitial(String video_interstitial) {
        this.video_interstitial = video_interstitial;
    }
}
