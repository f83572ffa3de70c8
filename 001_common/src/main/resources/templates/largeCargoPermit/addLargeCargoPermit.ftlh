<#import "/common/macros.ftlh" as m>
<@m.page title="添加超限许可证">
<@m.form action="/largeCargoPermit/doAddLargeCargoPermit" fields=[["licenceNo","超限许可证号"],["plateNo","车牌号"],["transportNo","道路运输证号"],["carrierName","承运人名称"],["representative","法人代表"],["representativeCredentialNo","法人代表证件号码"],["mobile","联系电话"],["carryProtocolNo","承运协议号"],["cargoName","货物名称"],["cargoWeight","货物重量(吨)"],["size","车货长宽高(米,逗号隔开)"],["departurePlace","出发地"],["destination","目的地"],["disassemblyFlag","是否可解体(1是,0否)"],["transportPeriod","运输周期"],["belognToCarrierFlag","是否所属货运企业(1是,0否)"],["transportCompany","货运企业"],["sourceFlag","是否所属源头企业(1是,0否)"],["sourceCompany","源头企业"]]>
<@m.select name="credentialType" label="法人代表证件类型" options=credentialTypes/>
</@m.form>
</@m.page>
