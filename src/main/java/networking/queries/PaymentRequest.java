/*
 * Builds a payment request from top-level booking fields (method, permalink, coupon, amount,
 * currency, service, bundle, slots) plus a Details object with card, contact or saved-payment
 * data. Each Details setter on the outer class creates Details on its first call and reuses it
 * afterwards, so details stays null if none of them is called. setTimeSlots turns TimeSlot objects
 * into either a single slot id or a list of ids. Gson writes serviceId, slotId and slotIds under
 * the keys named in their SerializedName annotations.
 */
package networking.queries;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import networking.beans.TimeSlot;

public class PaymentRequest implements Serializable {
    String paymentMethod, permalink, couponCode, mediaChannel, reservationSource, currency;
    /**
     * The boxed fields stay null until their setters run, so an unset value is never confused with
     * 0 or false.
     */
    Float amount;
    Details details;
    Integer bundleId;
    @SerializedName("servId") Integer serviceId;
    @SerializedName("tSlotId") Integer slotId;
    @SerializedName("tSlotIds") ArrayList<Integer> slotIds;
    Boolean clientWantsPackageDiscount;

    public static class Details implements Serializable {
        NewCard newCard;
        NewInfo newInfo;
        String savedCardId, savedInfoId, paymobCardId;
        /**
         * savePaymentInfo is a primitive, so it is false until set and can never be null, unlike
         * the boxed fields of the outer class.
         */
        boolean savePaymentInfo;

        public void setNewCard(NewCard newCard) {
            this.newCard = newCard;
        }

        public void setNewInfo(NewInfo newInfo) {
            this.newInfo = newInfo;
        }

        public void setPaymobCardId(String paymobCardId) {
            this.paymobCardId = paymobCardId;
        }

        public void setSavePaymentInfo(boolean savePaymentInfo) {
            this.savePaymentInfo = savePaymentInfo;
        }

        public void setSavedCardId(String savedCardId) {
            this.savedCardId = savedCardId;
        }

        public void setSavedInfoId(String savedInfoId) {
            this.savedInfoId = savedInfoId;
        }
    }

    public static class NewCard implements Serializable {
        String number, cvc;
        /**
         * Expiry month and year are ints here, whereas AddPaymentMethodRequest.NewCard keeps them
         * as strings.
         */
        int expMonth, expYear;

        public NewCard(String number, int expMonth, int expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }
    }

    public static class NewInfo implements Serializable {
        String mobileNum, email;

        /**
         * This constructor leaves email null.
         */
        public NewInfo(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public NewInfo(String mobileNum, String email) {
            this.mobileNum = mobileNum;
            this.email = email;
        }
    }

    public void setNewCard(NewCard newCard){
        if (details == null) {
            details = new Details();
        }
        details.setNewCard(newCard);
    }

    public void setNewInfo(NewInfo newInfo){
        if (details == null) {
            details = new Details();
        }
        details.setNewInfo(newInfo);
    }

    /**
     * Writes to the paymobCardId field of Details, whose name differs from this setter's
     * parameter.
     */
    public void setPaymobSavedCardId(String paymobSavedCardId){
        if (details == null) {
            details = new Details();
        }
        details.setPaymobCardId(paymobSavedCardId);
    }

    public void setSavePaymentInfo(boolean savePaymentInfo){
        if (details == null) {
            details = new Details();
        }
        details.setSavePaymentInfo(savePaymentInfo);
    }

    public void setSavedCardId(String savedCardId){
        if (details == null) {
            details = new Details();
        }
        details.setSavedCardId(savedCardId);
    }

    public void setSavedInfoId(String savedInfoId){
        if (details == null) {
            details = new Details();
        }
        details.setSavedInfoId(savedInfoId);
    }

    /**
     * Collects the non-zero ids of timeSlots in list order. With ids [0, 5] only 5 remains, so
     * slotId becomes 5; with [3, 7], slotIds becomes [3, 7]; with none left, neither field is
     * touched. The field not chosen keeps whatever value it had before, so a request that already
     * has slotId and then receives two slots carries both slotId and slotIds.
     */
    public void setTimeSlots(ArrayList<TimeSlot> timeSlots) {
        // A null list is treated as empty, so the method then changes nothing.
        if (timeSlots == null) {
            timeSlots = new ArrayList<>();
        }
        ArrayList<Integer> tempTimeSlotIds = new ArrayList<>();
        for (TimeSlot timeSlot : timeSlots) {
            // An id of 0 is skipped and never counted toward the single-or-many choice.
            if (timeSlot.getId() != 0) {
                tempTimeSlotIds.add(timeSlot.getId());
            }
        }
        if (tempTimeSlotIds.size() == 1) {
            slotId = tempTimeSlotIds.get(0);
        } else if (tempTimeSlotIds.size() > 1) {
            slotIds = tempTimeSlotIds;
        }
    }

    public Integer getBundleId() {
        return bundleId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPermalink() {
        return permalink;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public Integer getSlotId() {
        return slotId;
    }

    public ArrayList<Integer> getSlotIds() {
        return slotIds;
    }

    /***************************** setters **********************************/

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setBundleId(Integer bundleId) {
        this.bundleId = bundleId;
    }

    public void setClientWantsPackageDiscount(Boolean clientWantsPackageDiscount) {
        this.clientWantsPackageDiscount = clientWantsPackageDiscount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMediaChannel(String mediaChannel) {
        this.mediaChannel = mediaChannel;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setReservationSource(String reservationSource) {
        this.reservationSource = reservationSource;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public void setSlotIds(ArrayList<Integer> slotIds) {
        this.slotIds = slotIds;
    }
}
