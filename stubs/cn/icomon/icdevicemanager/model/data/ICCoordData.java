package cn.icomon.icdevicemanager.model.data;

/** Stand-in for the iComon SDK's ICCoordData: only a callback parameter type here; never delivered. */
public class ICCoordData {
}
