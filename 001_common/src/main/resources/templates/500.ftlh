<#import "/common/macros.ftlh" as m>
<@m.page title="出错了">
<p>${errorMsg}</p>
</@m.page>
