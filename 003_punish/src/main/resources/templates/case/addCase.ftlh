<#import "/common/macros.ftlh" as m>
<#include "/case/fields.ftlh">
<@m.page title="立案">
<#include "/case/record.ftlh">
<@m.form action="/case/doAddOrUpdate" fields=caseFields values=.vars["case"]>
<input type="hidden" name="caseWeightId" value="${weightData.id}">
<@enforcers name="askUser" label="询问人"/>
<@enforcers name="askRecordUser" label="记录人"/>
<@upload/>
</@m.form>
<p>当前 ${currentDate} ${currentTime}, 15 分钟后 ${afterDate}</p>
</@m.page>
