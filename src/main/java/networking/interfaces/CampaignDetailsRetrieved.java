/*
 * Callback delivering a Campaign and its CampaignTherapist list, plus a success flag and a
 * message.
 */
package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Campaign;
import networking.beans.CampaignTherapist;

public interface CampaignDetailsRetrieved
{
    void onCampaignDetailsRetrieved(Campaign campaign, ArrayList<CampaignTherapist> therapists, boolean successful, String message);
}
