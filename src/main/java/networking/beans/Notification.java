/*
 * Notification carries one notification's title and body in English and Arabic, plus its action,
 * coupon, link info, reference id, type, owning user and read state. getTitle and getBody resolve
 * the two-language pairs through StringHelper.getLocalizedString, and the other getters return
 * stored fields unchanged. With no setters, the fields get values only through reflection or
 * deserialization.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Notification implements Serializable {
    private String action;
    private String bodyAr;
    private String bodyEn;
    private String coupon;
    private String createdAt;
    /**
     * The getter is isRead(), not isIsRead(). Getter-based bean tools therefore see a property
     * named read, while field-based serializers see isRead.
     */
    private boolean isRead;
    private String linkInfo;
    private int notificationId;
    private int referenceId;
    private String titleAr;
    private String titleEn;
    private String type;
    private int userId;

    public String getBody() {
        return StringHelper.getLocalizedString(this.bodyEn, this.bodyAr);
    }

    public String getTitle() {
        return StringHelper.getLocalizedString(this.titleEn, this.titleAr);
    }

    public String getAction() {
        return this.action;
    }

    public String getCoupon() {
        return this.coupon;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getLinkInfo() {
        return this.linkInfo;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public int getReferenceId() {
        return this.referenceId;
    }

    public String getType() {
        return this.type;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isRead() {
        return this.isRead;
    }
}
