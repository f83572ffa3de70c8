<#import "/common/macros.ftlh" as m>
<@m.page title="选择文书模板">
<form action="/case/exportData">
<input type="hidden" name="weightId" value="${weightId}"><input type="hidden" name="caseId" value="${caseId}">
<#list lawList as law><p><label><input type="checkbox" name="lawIds" value="${law.id}"> ${law.title}</label></p></#list>
<button>导出(zip)</button>
</form>
</@m.page>
