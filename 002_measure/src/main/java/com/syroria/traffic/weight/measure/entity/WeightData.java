/*
 * Holds one weigh-station record of a passing vehicle: its plate, capture images, lane and
 * direction, measured and rated weight, over-limit figures, upload flags per external platform and
 * review status. The actable annotations describe the MySQL table and its column types, while the
 * smartdao annotations mark the entity and its key for the DAO layer. Lombok generates the
 * getters, setters, toString and an equals/hashCode that ignores BaseEntity's fields. The static
 * colors map turns a stored plateColor code into a display label, and the four transient strings
 * at the end carry values that have no column.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import jakarta.validation.constraints.Digits;
import jakarta.validation.constraints.Size;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;
import org.september.smartdao.common.BaseEntity;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Entity
@Table("weight_data")
public class WeightData extends BaseEntity {

  /**
   * Shared by every instance and mutable at runtime; the keys are the plate colour codes stored in
   * plateColor, the values are Chinese display labels.
   */
  public static final transient Map<String, String> colors = new HashMap<>(8);

  static {
    colors.put("Blue", "蓝");
    colors.put("Yellow", "黄");
    colors.put("White", "白");
    colors.put("Black", "黑");
    colors.put("ShadowGreen", "渐变绿");
    colors.put("YellowGreen", "黄绿双拼");
    // HashMap accepts one null key, so a lookup with a null plateColor returns the same "unknown"
    // label as the explicit "Unknown" code.
    colors.put(null, "未知");
    colors.put("Unknown", "未知");
  }

  @Id @AutoIncrease
  @IsKey @IsAutoIncrement @Column(name = "id", length = 20)
  private Long id;

  @Size(max = 16) @Column(name = "plate_number", comment = "车牌", length = 16, isNull = false)
  private String plateNumber;

  /**
   * The column comments describe these three as the last four, five and six characters of the
   * plate; they are plain fields, so whatever sets plateNumber has to fill them too.
   */
  @Size(max = 8) @Column(name = "plate_sufix_4", comment = "车牌后四位", length = 8)
  private String plateSufix4;
  @Size(max = 8) @Column(name = "plate_sufix_5", comment = "车牌后五位", length = 8)
  private String plateSufix5;
  @Size(max = 8) @Column(name = "plate_sufix_6", comment = "车牌后六位", length = 8)
  private String plateSufix6;

  /**
   * The picture fields hold strings with no length set, so their size comes from actable's default
   * for String columns.
   */
  @Column(name = "front_pic")
  private String frontPic;

  @Column(name = "front_pic2")
  private String frontPic2;

  @Column(name = "plate_pic")
  private String platePic;

  @Column(name = "front_side_pic")
  private String frontSidePic;

  @Column(name = "front_side_pic2")
  private String frontSidePic2;

  @Column(name = "back_side_pic")
  private String backSidePic;

  @Column(name = "back_side_pic2")
  private String backSidePic2;

  @Column(name = "back_pic")
  private String backPic;

  @Column(name = "back_pic2")
  private String backPic2;

  @Column(name = "full_view_pic")
  private String fullViewPic;

  @Column(name = "close_up_pic")
  private String closeUpPic;

  /**
   * Per the column comment: 0 stays in lane, 1 crosses to the left, 2 crosses to the right.
   */
  @Column(name = "cross_lane", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "是否跨道行驶 0：未跨道1：左侧跨道，2：右侧跨道")
  private Integer crossLane;

  /**
   * Holds the keys of the colors map, not the Chinese labels.
   */
  @Column(name = "plate_color", comment = "\"Blue\"蓝色,\"Yellow\"黄色, \"White\"白色,\"Black\"黑色")
  private String plateColor;

  @Column(name = "vehicle_color")
  private String vehicleColor;

  @Column(name = "station_id", isNull = false)
  private Long stationId;

  @Digits(integer = 16, fraction = 0) @Column(name = "lane_number", length = 16, comment = "车道")
  private Integer laneNumber;

  /**
   * Per the column comment, codes 1 to 3 cover the two travel directions and an unknown value.
   */
  @Column(name = "dir", type = MySqlTypeConstant.SMALLINT, length = 6, comment = "方向，1上下，2下行，3未知")
  private Integer dir;

  @Column(name = "pass_time", comment = "过车时间", type = MySqlTypeConstant.DATETIME)
  private Date passTime;

  @Column(name = "axel_count", comment = "车轴数")
  private Integer axelCount;

  @Column(name = "axel_type", comment = "车轴类型")
  private String axelType;

  @Column(name = "weight_limit", comment = "核载重量", decimalLength = 2)
  private BigDecimal weightLimit;

  @Column(name = "weight", comment = "测量重量", decimalLength = 2)
  private BigDecimal weight;

  @Column(name = "over_weight", comment = "超限量", decimalLength = 2)
  private BigDecimal overWeight;

  /**
   * Stored with four decimal places, against two for the weight columns above.
   */
  @Column(name = "over_weight_rate", comment = "超限率", decimalLength = 4)
  private BigDecimal overWeightRate;

  @Column(name = "speed", decimalLength = 2)
  private BigDecimal speed;

  @Column(name = "length")
  private Integer length;

  @Column(name = "width")
  private Integer width;
  @Column(name = "height")
  private Integer height;

  @Column(name = "uuid")
  private String uuid;

  /**
   * SMALLINT flag; the column comment gives 0 for forward travel and 1 for wrong-way travel.
   */
  @Column(name = "wrong_way_flag", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "车辆行驶方向0：正向 1：逆向")
  private Integer wrongWayFlag;

  @Column(name = "speed_change", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "车辆行驶方向0：正向 1：逆向")
  private Integer speedChange;

  @Column(name = "zerospeed", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "车辆行驶方向0：正向 1：逆向")
  private Integer zerospeed;

  @Column(name = "go_back_status", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "车辆行驶方向0：正向 1：逆向")
  private Integer goBackStatus;

  @Column(name = "s_drive", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "车辆行驶方向0：正向 1：逆向")
  private Integer sDrive;

  /**
   * Each punish_*_flag tracks one external platform separately, starts at 0 through the column
   * default and is 1 once the record has been uploaded there.
   */
  @Column(name = "punish_dh_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0", length = 6,
      comment = "是否上传到大华平台 0未上传  1已上传")
  private Integer punishDhFlag;
  @Column(name = "punish_yantai_dahua_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0",
      length = 6, comment = "是否上传到大华烟台平台 0未上传  1已上传")
  private Integer punishYantaiDahuaFlag;
  @Column(name = "punish_hc_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0", length = 6,
      comment = "是否上传到海康平台 0未上传  1已上传")
  private Integer punishHcFlag;
  @Column(name = "punish_huake_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0",
      length = 6, comment = "是否上传到华科平台 0未上传  1已上传")
  private Integer punishHuakeFlag;
  @Column(name = "punish_zhicheng_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0",
      length = 6, comment = "是否上传到智诚平台 0未上传  1已上传")
  private Integer punishZhichengFlag;
  @Column(name = "punish_ruanyi_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0",
      length = 6, comment = "是否上传到软易平台 0未上传  1已上传")
  private Integer punishRuanyiFlag;
  @Column(name = "punish_jyf_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0", length = 6,
      comment = "是否上传到锦亿繁平台 0未上传  1已上传")
  private Integer punishJyfFlag;
  @Column(name = "punish_tongyi_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0",
      length = 6, comment = "是否上传到锦亿繁平台 0未上传  1已上传")
  private Integer punishTongyiFlag;

  /**
   * Review state: 0 not yet penalised, 1 penalised, -1 voided; new rows default to 0.
   */
  @Column(name = "verify_status", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "0未处罚, 1已处罚, -1已作废", defaultValue = "0")
  private Integer verifyStatus;

  @Column(name = "location")
  private String location;

  @Column(name = "record_path")
  private String recordPath;
  @Column(name = "back_record_path")
  private String backRecordPath;

  /**
   * 1 when the plate is on the blacklist, 0 otherwise.
   */
  @Column(name = "black_list_flag", type = MySqlTypeConstant.SMALLINT, length = 6,
      comment = "1在黑名单，0不在黑名单")
  private Integer blackListFlag;

  /**
   * Unlike blackListFlag, this column has a default of 0, so rows inserted without it read as 0
   * rather than null.
   */
  @Column(name = "white_flag", type = MySqlTypeConstant.SMALLINT, defaultValue = "0")
  private Integer whiteFlag;

  @Column(name = "plate_number2")
  private String plateNumber2;

  /**
   * 0 marks data from off-site detection, 1 from fixed detection; defaults to 0.
   */
  @Column(name = "source", type = MySqlTypeConstant.SMALLINT, defaultValue = "0", length = 6,
      comment = "数据来源 0非现检测 1固定检测")
  private Integer source;

  @Column(name = "led_pic", comment = "情报板抓拍图片")
  private String ledPic;

  @Column(name = "verify_remark", comment = "审核处理备注")
  private String verifyRemark;

  private transient String violation;
  private transient String stationList;
  private transient String station;
  private transient String stationCode;
}
