<#import "/common/macros.ftlh" as m>
<@m.page title="案件状态 (记录 id ${id})">
<form onsubmit="return send('/case/updateCaseStatus', this);">
<input type="hidden" name="id" value="${id}"><input type="hidden" name="caseStatus" value="-1">
<p><label>作废原因 <input name="processRemark"></label> <button>作废</button></p>
</form>
<#list [["caseStatus", "2", "结案"], ["caseStatus", "0", "恢复为待立案"], ["verifyStatus", "4", "退回审核"]] as a>
<form onsubmit="return send('/case/updateCaseStatus', this);">
<input type="hidden" name="id" value="${id}"><input type="hidden" name="${a[0]}" value="${a[1]}"><button>${a[2]}</button>
</form>
</#list>
</@m.page>
