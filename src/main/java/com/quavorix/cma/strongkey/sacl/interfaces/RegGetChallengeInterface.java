package com.quavorix.cma.strongkey.sacl.interfaces;

import com.quavorix.cma.strongkey.sacl.RegGetChallangeResponse;

/**
 * Registration driven by the server's registration challenge.
 */
public interface RegGetChallengeInterface {
    Object regChallengeCall(RegGetChallangeResponse registerParameters);
}
