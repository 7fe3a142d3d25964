package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * An item of MachineTypeListBean; no caller reads its fields (machine types reach the forms as TypeBean).
 */
public class MachineTypeBean implements Serializable {
}
