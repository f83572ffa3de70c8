<#import "/common/macros.ftlh" as m>
<@m.page title="编辑执法人员">
<@m.form action="/enforcer/doUpdateEnforcer" fields=[["name","姓名"],["idCardNo","身份证号"],["certificateNo","执法证号"],["mobile","电话"]] values=enforcer/>
</@m.page>
