/*
 * Carries one ad response as plain text fields, and an instance of it is what
 * AdGebraListener.onAdGebraResponse hands to its implementers. All 29 fields are Strings with a
 * public getter and setter, so numeric-looking values such as price or lifeOfAd reach callers
 * unparsed and must be converted by them. With no @SerializedName annotations and no explicit
 * serialVersionUID, the field names themselves act as the keys for any name-based mapping. Adding,
 * removing or renaming a field changes the JVM-computed serialization id, so previously serialized
 * instances can no longer be read back.
 */
package com.galneren.admin.androidsdk.model.adgebra;

import java.io.Serializable;

/**
 * This class provides model class for the adgebra response returned by server.
 */
public class Adgebra implements Serializable{
    /**
     * Field order here differs from the order of the getters and of toString, which follow their
     * own sequence, and nothing in the class depends on declaration order.
     */
    private String icon;

    /**
     * The size_ fields are kept exactly as named, and renaming one breaks both its accessor pair
     * and any mapping keyed on the field name.
     */
    private String size_21_100x50;

    private String size_43_200x150;

    private String notificationTitle;

    private String size_21_200x100;

    private String campId;

    /**
     * Held as a String like every other field, so no range or unit is checked here, and a missing
     * value stays null.
     */
    private String lifeOfAd;

    private String size_169_400x225;

    private String notificationImage;

    private String size_43_100x75;

    private String size_65_600x500;

    private String imageUrl;

    /**
     * Three tracker URLs are kept separately here, in trackerUrl and in impressionTrackerUrl. The
     * class never reads or calls any of them and only stores them.
     */
    private String clientImpressionTracker;

    private String size_65_300x250;

    private String img990x505;

    /**
     * Stored as text together with currency and pricingModel. The class checks neither that the
     * three agree nor that price parses as a number.
     */
    private String price;

    private String currency;

    private String size_21_400x200;

    private String pricingModel;

    private String trackerUrl;

    private String size_169_200x113;

    private String brandingImageUrl;

    private String notificationMessage;

    private String advId;

    private String size_169_100x56;

    /**
     * The accessors are getUId and setUId. Bean introspection keeps the two leading capitals and
     * reports the property as UId, not uId, which matters to any reflection-based tool that works
     * through getters.
     */
    private String uId;

    private String brandingLine;

    private String impressionTrackerUrl;

    private String size_65_100x83;

    /**
     * Each getter returns the stored reference as is and each setter replaces it, with no null
     * check, trimming or copying, so null is a valid state for every field.
     */
    public String getSize_21_100x50 ()
    {
        return size_21_100x50;
    }

    public void setSize_21_100x50 (String size_21_100x50)
    {
        this.size_21_100x50 = size_21_100x50;
    }

    public String getSize_43_200x150 ()
    {
        return size_43_200x150;
    }

    public void setSize_43_200x150 (String size_43_200x150)
    {
        this.size_43_200x150 = size_43_200x150;
    }

    public String getNotificationTitle ()
    {
        return notificationTitle;
    }

    public void setNotificationTitle (String notificationTitle)
    {
        this.notificationTitle = notificationTitle;
    }

    public String getSize_21_200x100 ()
    {
        return size_21_200x100;
    }

    public void setSize_21_200x100 (String size_21_200x100)
    {
        this.size_21_200x100 = size_21_200x100;
    }

    public String getCampId ()
    {
        return campId;
    }

    public void setCampId (String campId)
    {
        this.campId = campId;
    }

    public String getLifeOfAd ()
    {
        return lifeOfAd;
    }

    public void setLifeOfAd (String lifeOfAd)
    {
        this.lifeOfAd = lifeOfAd;
    }

    public String getSize_169_400x225 ()
    {
        return size_169_400x225;
    }

    public void setSize_169_400x225 (String size_169_400x225)
    {
        this.size_169_400x225 = size_169_400x225;
    }

    public String getIcon ()
    {
        return icon;
    }

    public void setIcon (String icon)
    {
        this.icon = icon;
    }

    public String getSize_43_100x75 ()
    {
        return size_43_100x75;
    }

    public void setSize_43_100x75 (String size_43_100x75)
    {
        this.size_43_100x75 = size_43_100x75;
    }

    public String getSize_65_600x500 ()
    {
        return size_65_600x500;
    }

    public void setSize_65_600x500 (String size_65_600x500)
    {
        this.size_65_600x500 = size_65_600x500;
    }

    public String getClientImpressionTracker ()
    {
        return clientImpressionTracker;
    }

    public void setClientImpressionTracker (String clientImpressionTracker)
    {
        this.clientImpressionTracker = clientImpressionTracker;
    }

    public String getSize_65_300x250 ()
    {
        return size_65_300x250;
    }

    public void setSize_65_300x250 (String size_65_300x250)
    {
        this.size_65_300x250 = size_65_300x250;
    }

    /**
     * Unlike the size_ fields this one has no prefix, so code that gathers fields by that prefix
     * would miss it.
     */
    public String getImg990x505 ()
    {
        return img990x505;
    }

    public void setImg990x505 (String img990x505)
    {
        this.img990x505 = img990x505;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getImageUrl ()
    {
        return imageUrl;
    }

    public void setImageUrl (String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getCurrency ()
    {
        return currency;
    }

    public void setCurrency (String currency)
    {
        this.currency = currency;
    }

    public String getSize_21_400x200 ()
    {
        return size_21_400x200;
    }

    public void setSize_21_400x200 (String size_21_400x200)
    {
        this.size_21_400x200 = size_21_400x200;
    }

    public String getPricingModel ()
    {
        return pricingModel;
    }

    public void setPricingModel (String pricingModel)
    {
        this.pricingModel = pricingModel;
    }

    public String getTrackerUrl ()
    {
        return trackerUrl;
    }

    public void setTrackerUrl (String trackerUrl)
    {
        this.trackerUrl = trackerUrl;
    }

    public String getNotificationImage ()
    {
        return notificationImage;
    }

    public void setNotificationImage (String notificationImage)
    {
        this.notificationImage = notificationImage;
    }

    public String getSize_169_200x113 ()
    {
        return size_169_200x113;
    }

    public void setSize_169_200x113 (String size_169_200x113)
    {
        this.size_169_200x113 = size_169_200x113;
    }

    public String getBrandingImageUrl ()
    {
        return brandingImageUrl;
    }

    public void setBrandingImageUrl (String brandingImageUrl)
    {
        this.brandingImageUrl = brandingImageUrl;
    }

    public String getNotificationMessage ()
    {
        return notificationMessage;
    }

    public void setNotificationMessage (String notificationMessage)
    {
        this.notificationMessage = notificationMessage;
    }

    public String getAdvId ()
    {
        return advId;
    }

    public void setAdvId (String advId)
    {
        this.advId = advId;
    }

    public String getSize_169_100x56 ()
    {
        return size_169_100x56;
    }

    public void setSize_169_100x56 (String size_169_100x56)
    {
        this.size_169_100x56 = size_169_100x56;
    }

    /**
     * Returns the field uId; see the field note for how introspection names this property.
     */
    public String getUId ()
    {
        return uId;
    }

    public void setUId (String uId)
    {
        this.uId = uId;
    }

    public String getBrandingLine ()
    {
        return brandingLine;
    }

    public void setBrandingLine (String brandingLine)
    {
        this.brandingLine = brandingLine;
    }

    public String getImpressionTrackerUrl ()
    {
        return impressionTrackerUrl;
    }

    public void setImpressionTrackerUrl (String impressionTrackerUrl)
    {
        this.impressionTrackerUrl = impressionTrackerUrl;
    }

    public String getSize_65_100x83 ()
    {
        return size_65_100x83;
    }

    public void setSize_65_100x83 (String size_65_100x83)
    {
        this.size_65_100x83 = size_65_100x83;
    }

    /**
     * Lists all 29 fields in getter order rather than declaration order, and concatenation turns
     * null fields into the text null. The output begins with the fixed tag ClassPojo instead of
     * the class name.
     */
    @Override
    public String toString()
    {
        // Any new field must be added to this string by hand, since the method does not use
        // reflection.
        return "ClassPojo [size_21_100x50 = "+size_21_100x50+", size_43_200x150 = "+size_43_200x150+", notificationTitle = "+notificationTitle+", size_21_200x100 = "+size_21_200x100+", campId = "+campId+", lifeOfAd = "+lifeOfAd+", size_169_400x225 = "+size_169_400x225+", icon = "+icon+", size_43_100x75 = "+size_43_100x75+", size_65_600x500 = "+size_65_600x500+", clientImpressionTracker = "+clientImpressionTracker+", size_65_300x250 = "+size_65_300x250+", img990x505 = "+img990x505+", price = "+price+", imageUrl = "+imageUrl+", currency = "+currency+", size_21_400x200 = "+size_21_400x200+", pricingModel = "+pricingModel+", trackerUrl = "+trackerUrl+", notificationImage = "+notificationImage+", size_169_200x113 = "+size_169_200x113+", brandingImageUrl = "+brandingImageUrl+", notificationMessage = "+notificationMessage+", advId = "+advId+", size_169_100x56 = "+size_169_100x56+", uId = "+uId+", brandingLine = "+brandingLine+", impressionTrackerUrl = "+impressionTrackerUrl+", size_65_100x83 = "+size_65_100x83+"]";
    }
}
