package cn.icomon.icdevicemanager.model.other;


/**
 * Stand-in for the iComon SDK's constants: the values the code and the stand-in use. Enums that
 * appear only as parameter types of callbacks the stand-in never makes have no values.
 */
public class ICConstant {
    public enum ICDeviceType {
        ICDeviceTypeWeightScale, ICDeviceTypeFatScale, ICDeviceTypeFatScaleWithTemperature,
        ICDeviceTypeKitchenScale, ICDeviceTypeSkip
    }

    public enum ICDeviceConnectState {
        ICDeviceConnectStateConnected
    }

    public enum ICMeasureStep {
        ICMeasureStepMeasureOver
    }

    public enum ICSexType {
        ICSexTypeMale, ICSexTypeFemal
    }

    public enum ICWeightUnit {
        ICWeightUnitKg
    }

    public enum ICKitchenScaleUnit {
        ICKitchenScaleUnitG(0), ICKitchenScaleUnitMl(1), ICKitchenScaleUnitLb(2), ICKitchenScaleUnitOz(3);

        private final int value;

        ICKitchenScaleUnit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ICSkipMode {
        ICSkipModeFreedom, ICSkipModeTiming, ICSkipModeCount
    }

    public enum ICSettingCallBackCode {
        ICSettingCallBackCodeSuccess, ICSettingCallBackCodeDeviceNotConnected
    }

    public enum ICBleState {}

    public enum ICConfigWifiState {}

    public enum ICRulerMeasureMode {}

    public enum ICRulerUnit {}

    public enum ICUpgradeStatus {}

    /** The type of addDevice's and removeDevice's callback; the code passes none (null). */
    public interface ICDeviceCallBack {
    }
}
