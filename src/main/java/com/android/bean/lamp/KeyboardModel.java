/*
 * Wraps a list of SetupModel entries in a public field, readable directly or through the getter
 * and setter.
 */
package com.android.bean.lamp;

import java.util.List;

public class KeyboardModel {

   public List<SetupModel> setupModelList;

    public List<SetupModel> getSetupModelList() {
        return setupModelList;
    }

    public void setSetupModelList(List<SetupModel> setupModelList) {
        this.setupModelList = setupModelList;
    }
}
