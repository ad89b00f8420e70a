// Stand-in for the vivo union SDK (stubs/): the real-name prompt's callback.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {

    void onRealNameStatus(int status);
}
