package com.quavorix.cma.utility;

import com.quavorix.cma.models.Accounts;
import com.quavorix.cma.models.PlanType;

import org.json.JSONObject;

/**
 * The user's accounts read through the config's plan-type map.
 */
public class LFGAccountsUtil {
    public static final String KEY_PLAN_TYPE = "plantype";
    protected PlanType planType;
    protected Accounts accounts;

    public LFGAccountsUtil(JSONObject userAccounts) {
        // The plan-type map is read from the config anew on each construction.
        planType = new PlanType(LFGJsonConfigUtil.getInstance().getConfigData(null, KEY_PLAN_TYPE));
        accounts = new Accounts(userAccounts, planType);
    }

    /**
     * True when any line of business of the plan-type map is active.
     */
    public boolean isAccountsAvailable() {
        // Returns false when the plan-type map lists no line of business.
        for (String lob : planType.getLOB()) {
            if (accounts.isBusinessActive(lob)) {
                return true;
            }
        }
        return false;
    }

    public String getUserId() {
        return accounts.getUserId();
    }
}
