/*
 * Holds one campaign's details together with the list of its campaign therapists.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.Campaign;
import networking.beans.CampaignTherapist;

public class CampaignDetailsResponse {
    public ArrayList<CampaignTherapist> campaignTherapists;
    public Campaign campaignDetails;
}
