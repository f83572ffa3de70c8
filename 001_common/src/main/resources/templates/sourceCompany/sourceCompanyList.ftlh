<#import "/common/macros.ftlh" as m>
<@m.page title="源头企业">
<p><a href="/sourceCompany/addSourceCompany">添加</a></p>
<@m.list dataUrl="/sourceCompany/listSourceCompanyData" filters=[["code","企业编码"],["name","企业名称"]]
    columns=[["code","企业编码"],["name","企业名称"],["telephone","企业电话"],["address","企业地址"],["representiveUser","法人代表"]] links=[["编辑","/sourceCompany/editSourceCompany?id="]] deleteUrl="/sourceCompany/delete"/>
</@m.page>
