<#import "/common/macros.ftlh" as m>
<@m.page title="编辑运输人员">
<@m.form action="/freightOperator/doUpdateFreightOperator" fields=[["driveLicence","驾驶证号"],["name","姓名"],["certificateNo","从业资格证号"],["issuingUnit","发证机关"],["validity","有效期"],["gender","性别(1男,2女)"],["mobile","电话"],["zipcode","邮编"],["address","地址"],["overloadRemark","超限超载情况"],["belognToCarrierFlag","是否所属货运企业(1是,0否)"],["transportCompany","货运企业"],["sourceFlag","是否所属源头企业(1是,0否)"],["sourceCompany","源头企业"]] values=freightOperator>
<@m.select name="certificateType" label="从业资格类别" options=certificateTypes selected=freightOperator.certificateType/>
</@m.form>
</@m.page>
