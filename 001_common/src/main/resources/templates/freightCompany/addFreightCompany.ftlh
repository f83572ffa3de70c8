<#import "/common/macros.ftlh" as m>
<@m.page title="添加货运企业">
<@m.form action="/freightCompany/doAddFreightCompany" fields=[["name","企业名称"],["telephone","企业电话"],["address","企业地址"],["administratorCode","行政编码"],["representiveUser","法人代表"],["representiveUserId","法人代表证件号码"],["transportLicence","道路运输证号"],["carrierName","承运人名称"],["carrierAddress","承运人地址"],["carrierZipcode","承运人邮编"],["primitDate","发证日期"],["longitude","经度"],["latitude","纬度"],["remark","备注"]]>
<@m.select name="representiveIdType" label="法人代表证件类型" options=credentialTypes/>
</@m.form>
</@m.page>
