/*
 * Holds one homework item tied to a session and a therapist.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class Homework implements Serializable {
    /**
     * The created, updated and session date-times stay as unparsed strings; any date math must
     * parse them first. The therapist name has English and Arabic forms, which getTherapistName
     * resolves through StringHelper.
     */
    private String body, clientName, homeworkCreatedAt, homeworkUpdatedAt, therapistNameAr, therapistNameEn, serviceType, sessionDateTime;
    /**
     * Primitive ints, so a missing id reads as 0 rather than null; 0 cannot be told apart from a
     * real id of zero.
     */
    private int csId, homeworkId, serviceId, therapistId;

    public String getTherapistName() {
        return StringHelper.getLocalizedString(therapistNameEn, therapistNameAr);
    }

    public String getBody() {
        return body;
    }

    public String getClientName() {
        return clientName;
    }

    public int getCsId() {
        return csId;
    }

    public String getHomeworkCreatedAt() {
        return homeworkCreatedAt;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public String getHomeworkUpdatedAt() {
        return homeworkUpdatedAt;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSessionDateTime() {
        return sessionDateTime;
    }

    public int getTherapistId() {
        return therapistId;
    }
}
