<#import "/common/macros.ftlh" as m>
<#assign names = {"0": "待审核", "1": "初审通过(待复审)", "2": "复审通过(转入立案)", "3": "复审退回", "-1": "初审作废", "-2": "复审作废"}>
<@m.page title="审核: ${names[(verifyStatus!'')?string]!}">
<form onsubmit="return send('/verify/updateVerifyStatus', this);">
<input type="hidden" name="verifyStatus" value="${verifyStatus}">
<#if id?has_content><input type="hidden" name="id" value="${id}"><p>记录 id ${id}</p>
<#else><p><label>记录 id(逗号分隔) <input name="ids" value="${ids}"></label></p></#if>
<p><label>原因/备注 <input name="verifyRemark"></label></p>
<button>确定</button>
</form>
</@m.page>
