<#import "/common/macros.ftlh" as m>
<@m.page title="派人拦截 ${plate}">
<p>${station} 车牌 ${plate}</p>
<@m.form action="/judgment/catchCar" fields=[]>
<input type="hidden" name="id" value="${id}">
<#list vos as v><p><label><input type="checkbox" name="userIds" value="${v.id}"> ${v.msg}</label></p></#list>
</@m.form>
</@m.page>
