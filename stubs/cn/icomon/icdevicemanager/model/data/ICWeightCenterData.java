package cn.icomon.icdevicemanager.model.data;

/** Stand-in for the iComon SDK's ICWeightCenterData: only a callback parameter type here; never delivered. */
public class ICWeightCenterData {
}
