<#import "/common/macros.ftlh" as m>
<@m.page title="执法人员">
<p><a href="/enforcer/addEnforcer">添加</a></p>
<@m.list dataUrl="/enforcer/listEnforcerData" filters=[["name","姓名"],["idCardNo","身份证号"],["certificateNo","执法证号"]]
    columns=[["name","姓名"],["idCardNo","身份证号"],["certificateNo","执法证号"],["mobile","电话"]] links=[["编辑","/enforcer/editEnforcer?id="]] deleteUrl="/enforcer/delete"/>
</@m.page>
