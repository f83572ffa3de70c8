<#import "/common/macros.ftlh" as m>
<@m.page title="添加源头企业">
<@m.form action="/sourceCompany/doAddSourceCompany" fields=[["code","企业编码"],["name","企业名称"],["telephone","企业电话"],["address","企业地址"],["representiveUser","法人代表"],["credentialNo","法人代表证件号码"],["longitude","经度"],["latitude","纬度"]]>
<@m.select name="credentialType" label="法人代表证件类型" options=credentialTypes/>
</@m.form>
</@m.page>
