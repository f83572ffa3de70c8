<#import "/common/macros.ftlh" as m>
<@m.page title="短信告知">
<p>${wd.plateNumber}，${passtime}经过${stationName}，${wd.axelCount}轴，重量<@m.show wd.weight/>吨，超限率${overRate}
 <a href="/notify/notifyList?weightId=${wd.id}">告知记录</a></p>
<p><label>模板 <select onchange="document.getElementById('content').value = this.value"><option value=""></option>
<#list smsTmplList as t><option value="${t.content}">${t.name}</option></#list></select></label></p>
<@m.form action="/notify/doNotify" fields=[["mobile","手机号码(逗号分隔)"]]>
<input type="hidden" name="weightId" value="${wd.id}">
<p><label>告知内容 <textarea id="content" name="content" rows="4" cols="60"></textarea></label></p>
</@m.form>
</@m.page>
