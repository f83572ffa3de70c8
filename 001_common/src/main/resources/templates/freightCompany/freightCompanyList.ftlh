<#import "/common/macros.ftlh" as m>
<@m.page title="货运企业">
<p><a href="/freightCompany/addFreightCompany">添加</a></p>
<@m.list dataUrl="/freightCompany/listFreightCompanyData" filters=[["name","企业名称"],["transportLicence","道路运输证号"]]
    columns=[["name","企业名称"],["telephone","企业电话"],["address","企业地址"],["representiveUser","法人代表"],["transportLicence","道路运输证号"]] links=[["编辑","/freightCompany/editFreightCompany?id="]] deleteUrl="/freightCompany/delete"/>
</@m.page>
