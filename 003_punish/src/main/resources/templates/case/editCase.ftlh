<#import "/common/macros.ftlh" as m>
<#include "/case/fields.ftlh">
<#assign c = .vars["case"]>
<@m.page title="案件处理 (案件号 ${c.caseNo})">
<#include "/case/record.ftlh">
<p><a href="/case/selectLaw?weightId=${weightData.id}&caseId=${c.id}">导出文书</a> <a href="/case/exportData?weightId=${weightData.id}">导出数据</a>
 <a href="/case/snap?id=${weightData.id}">详情</a> <a href="/case/voidReason?id=${weightData.id}">结案/作废/退回</a></p>
<@m.form action="/case/doAddOrUpdate" fields=caseFields values=c>
<input type="hidden" name="caseWeightId" value="${weightData.id}">
<p><label>处理状态 <select name="processStatus"><#list processStatus as k, v><option value="${k}"<#if k == weightData.processStatus?string> selected</#if>>${v}</option></#list></select></label></p>
<@enforcers name="askUser" label="询问人" chosen=c.askUser/>
<@enforcers name="askRecordUser" label="记录人" chosen=c.askRecordUser/>
<@upload/>
</@m.form>
</@m.page>
