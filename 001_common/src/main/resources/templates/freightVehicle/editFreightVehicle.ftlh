<#import "/common/macros.ftlh" as m>
<@m.page title="编辑货运车辆">
<@m.form action="/freightVehicle/doUpdateFreightVehicle" fields=[["plateNo","车牌号"],["owner","拥有人"],["idCardNo","证件号码"],["mobile","手机号码"],["address","地址"],["initWeight","整备质量(kg)"],["loadWeight","荷载质量(kg)"],["length","车长(mm)"],["width","车宽(mm)"],["height","车高(mm)"],["brandNode","品牌型号"]] values=freightVehicle>
<@m.select name="certificateType" label="证件类型" options=credentialTypes selected=freightVehicle.certificateType/>
<@m.select name="type" label="货车类型" options=vehicleTypes selected=freightVehicle.type/>
</@m.form>
</@m.page>
