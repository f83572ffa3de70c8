/*
 * Two vehicle data types keyed by an Integer code; getKeyByValue turns a code back into its
 * constant name.
 */
package com.syroria.traffic.weight.measure.enums;

/**
 * @description 车辆数据类型(1/2)
 */
public enum VehicleDataTypeEnum {
      小车数据(1,"小车数据"),
      大车数据(2,"大车数据");

      public Integer code;

      String name;

      VehicleDataTypeEnum(Integer code, String name){
              this.code = code;
              this.name = name;
      }

      public static String getKeyByValue(Integer value) {
          for(VehicleDataTypeEnum v : VehicleDataTypeEnum.values()) {
              // The call v.code.equals(value) means a null value simply finds no match, and the
              // method then returns null.
              if(v.code.equals(value)) {
                  return v.name();
              }
          }
          return null;
      }

    public String getName() {
        return name;
    }

    public Integer getCode() {
        return code;
    }
}
